package a3;

/**
 * The signed-in seller as the requests need it: the seller id (value), the user name and password
 * hash and the user type that SoapClient puts in every SOAP header.
 */
public final class RequestBuilder {
    public Object value;
    public String userName;
    public String password;
    public String userType;
}

package base;

/**
 * An event for a screen: a finished job (status 4, with its data), or a code the screen acts on
 * (e.g. 10: the first page is in, 11: sharing started).
 */
public final class Resource {
    public static final int SUCCESS = 4;

    public int status;
    public int code;
    public Object data;

    public Resource(int code) {
        this.code = code;
    }

    public Resource(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public static Resource success(Object data) {
        Resource resource = new Resource(0, data);
        resource.status = SUCCESS;
        return resource;
    }
}

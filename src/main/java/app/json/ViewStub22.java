/*
 * Empty AuthStateChecker subclass; the last class JsonAdapters constructs when initializing.
 */
package app.json;

import authstate.AuthStateChecker;

public class ViewStub22 extends AuthStateChecker {
}

/*
 * Empty AuthStateChecker subclass; JsonAdapters constructs one during static initialization.
 */
package app.json;

import authstate.AuthStateChecker;

public class ViewStub0 extends AuthStateChecker {
}

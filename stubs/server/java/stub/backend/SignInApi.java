// Part of the backend stand-in (see BackendServer): endpoints of WeChat and Alipay log in, bind and unbind.
package stub.backend;

final class SignInApi {
    private final BackendServer s;

    SignInApi(BackendServer s) {
        this.s = s;
    }
}

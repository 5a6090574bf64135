// Part of the backend stand-in (see BackendServer): endpoints of vouchers, red packets, friends, rights, identity, history.
package stub.backend;

final class VouchersApi {
    private final BackendServer s;

    VouchersApi(BackendServer s) {
        this.s = s;
    }
}

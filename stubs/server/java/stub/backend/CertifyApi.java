// Part of the backend stand-in (see BackendServer): endpoints of lawyer certification and onboarding.
package stub.backend;

final class CertifyApi {
    private final BackendServer s;

    CertifyApi(BackendServer s) {
        this.s = s;
    }
}

// Part of the backend stand-in (see BackendServer): endpoints of the lawyer's dashboard, mine, fee and history.
package stub.backend;

final class LawyerSideApi {
    private final BackendServer s;

    LawyerSideApi(BackendServer s) {
        this.s = s;
    }
}

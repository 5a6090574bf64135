// Part of the backend stand-in (see BackendServer): endpoints of profile and settings: close account, change phone, personal data, update.
package stub.backend;

final class ProfileApi {
    private final BackendServer s;

    ProfileApi(BackendServer s) {
        this.s = s;
    }
}

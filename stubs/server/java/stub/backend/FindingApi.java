// Part of the backend stand-in (see BackendServer): endpoints of finding lawyers: lists, lawyer page, follows, video feed, share.
package stub.backend;

final class FindingApi {
    private final BackendServer s;

    FindingApi(BackendServer s) {
        this.s = s;
    }
}

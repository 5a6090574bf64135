// Part of the backend stand-in (see BackendServer): endpoints of paid video consultation and its rating.
package stub.backend;

final class VideoCallApi {
    private final BackendServer s;

    VideoCallApi(BackendServer s) {
        this.s = s;
    }
}

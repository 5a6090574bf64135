// Part of the backend stand-in (see BackendServer): endpoints of chat between user and lawyer.
package stub.backend;

final class ChatApi {
    private final BackendServer s;

    ChatApi(BackendServer s) {
        this.s = s;
    }
}

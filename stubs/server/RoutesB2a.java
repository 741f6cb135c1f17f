package server;

/** The endpoints that part B2a's screens call (see StubServer). */
final class RoutesB2a {
    static void add(StubServer s) {
    }
}

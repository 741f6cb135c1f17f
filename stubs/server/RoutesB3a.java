package server;

/** The endpoints that part B3a's screens call (see StubServer). */
final class RoutesB3a {
    static void add(StubServer s) {
    }
}

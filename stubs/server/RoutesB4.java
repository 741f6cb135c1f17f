package server;

/** The endpoints that part B4's screens call (see StubServer). */
final class RoutesB4 {
    static void add(StubServer s) {
    }
}

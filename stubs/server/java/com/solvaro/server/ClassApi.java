package com.solvaro.server;

/** Part of the replacement server (see StubServer): the endpoints of the app's class area. */
class ClassApi {

    static void register(StubServer s) {
    }
}

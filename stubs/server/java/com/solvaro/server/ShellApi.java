package com.solvaro.server;

/** Part of the replacement server (see StubServer): the endpoints of the app's shell area. */
class ShellApi {

    static void register(StubServer s) {
    }
}

package com.solvaro.server;

/** Part of the replacement server (see StubServer): the endpoints of the app's party area. */
class PartyApi {

    static void register(StubServer s) {
    }
}

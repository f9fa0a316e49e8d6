package com.solvaro.server;

/** Part of the replacement server (see StubServer): the endpoints of the app's account area. */
class AccountApi {

    static void register(StubServer s) {
    }
}

// Stand-in for the long-connection (TCP) library the app uses, which is not served: the handler of
// one sub command's packets. No packet reaches the app here, so it has no members.
package com.beetalklib.network.app.support;

public interface SubCommandProcessor {
}

// Stand-in for the in-house OkTcp library's client (com.ixtefen.oktcp), which no registry serves:
// only the type its callers name.
package com.ixtefen.oktcp;

public class OkTcpClient {
}

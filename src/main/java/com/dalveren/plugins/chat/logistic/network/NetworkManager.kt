package com.dalveren.plugins.chat.logistic.network

/**
 * The logistics cards' network access; each card view makes one lazily. No card in the tree
 * requests anything through it yet, so it has no calls.
 */
class NetworkManager

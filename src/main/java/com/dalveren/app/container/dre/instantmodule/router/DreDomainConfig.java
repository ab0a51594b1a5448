package com.dalveren.app.container.dre.instantmodule.router;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Static lookup tables for building and checking site hosts, keyed by two-letter country code or
 * environment name.
 */
public final class DreDomainConfig {

    // Country code to site host.
    @NotNull
    public static final Map<String, String> countryDomains = MapsKt.mapOf(new Pair("SG", "market-sg.example"), new Pair("MY", "market-my.example"), new Pair("PH", "market-ph.example"), new Pair("VN", "market-vn.example"), new Pair("ID", "market-id.example"), new Pair("TW", "market-tw.example"), new Pair("TH", "market-th.example"), new Pair("MM", "market-mm.example"), new Pair("HK", "market-hk.example"), new Pair("IR", "market-ir.example"), new Pair("BR", "market-br.example"), new Pair("MX", "market-mx.example"), new Pair("CO", "market-co.example"), new Pair("CL", "market-cl.example"), new Pair("AR", "market-ar.example"), new Pair("PL", "market-pl.example"), new Pair("ES", "market-es.example"), new Pair("FR", "market-fr.example"), new Pair("IN", "market-in.example"));

    // Environment name to host prefix.
    @NotNull
    public static final Map<String, String> envSubdomains = MapsKt.mapOf(new Pair("test", "test."), new Pair("stable", "test-stable."), new Pair("staging", "staging."), new Pair("liveish", "live."), new Pair("uat", "uat."), new Pair("live", ""));

    /**
     * Country code to wallet host; only four countries have an entry, so a lookup for any other
     * returns null.
     */
    @NotNull
    public static final Map<String, String> walletDomains = MapsKt.mapOf(new Pair("SG", "wallet-sg.example"), new Pair("MY", "wallet-my.example"), new Pair("PH", "wallet-ph.example"), new Pair("ID", "wallet-id.example"));
    /**
     * Holds a single entry, for ID only.
     */
    @NotNull
    public static final Map<String, String> shopeePayDomains = MapsKt.mapOf(new Pair("ID", "pay-id.example"));

    /**
     * Path prefixes kept as plain strings; some end in a slash and some do not, so prefix checks
     * on them match differently.
     */
    @NotNull
    public static final List<String> pathWhitelist = CollectionsKt.listOf(new String[]{"/bridge_cmd/", "/pc_event/", "/addresses", "/help_center", "/coins/", "/blog", "/web", "/inspirasi-market/"});
}

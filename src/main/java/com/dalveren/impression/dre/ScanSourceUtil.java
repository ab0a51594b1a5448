package com.dalveren.impression.dre;

/**
 * The impression scan service a DRE page registers in its context (minimal: only the type that
 * the render containers name).
 */
public class ScanSourceUtil {
}

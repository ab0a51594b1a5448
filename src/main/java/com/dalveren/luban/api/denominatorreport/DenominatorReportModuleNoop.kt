package com.dalveren.luban.api.denominatorreport

/** Stands in while no denominator report module is deployed. */
class DenominatorReportModuleNoop

package com.dalveren.app.commonbiz.baseutils.ui.filepreview

import com.dalveren.app.commonbiz.baseutils.domain.interactor.FileDownloadInteractor

/** The file preview's screen side for the fork's PDF preview, downloading through [interactor]. */
class FRPreviewUiV2(val interactor: FileDownloadInteractor)

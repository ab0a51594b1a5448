package com.dalveren.app.commonbiz.baseutils.ui.filepreview

import com.dalveren.app.commonbiz.baseutils.domain.interactor.FileDownloadInteractor

/** The file preview's screen side for React Native's PDF preview, downloading through [interactor]. */
class FRPreviewUi(val interactor: FileDownloadInteractor)

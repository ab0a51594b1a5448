package com.dalveren.app.biz.user.ui.auth2.biometric.enablepopup;

import com.dalveren.app.biz.user.ui.auth2.biometric.BiometricStatus;
import com.dalveren.app.biz.user.ui.auth2.biometric.EnableBiometricActivity;
import com.dalveren.app.biz.user.ui.auth2.biometric.base.BaseBiometricActivity;
import com.dalveren.app.biz.user.ui.auth2.biometric.enabledefault.EnableDefaultBioProxyActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Visitor over the biometric enable-popup screens and status holder, with one method per concrete
 * type, so each caller receives the exact type it visits.
 */
public interface EnableBiometricPopupVisitor {
    void visitBiometricStatus(@NotNull BiometricStatus biometricStatus);

    void visitEnableBiometric(@NotNull EnableBiometricActivity activity);

    void visitBiometricBase(@NotNull BaseBiometricActivity activity);
    void visitPopupProxy(@NotNull EnableBiometricPopupProxyActivity activity);

    void visitDefaultBioProxy(@NotNull EnableDefaultBioProxyActivity activity);
}

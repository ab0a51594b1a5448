package com.ixbevo.network.gateway.environment;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.model.EnvironmentModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one model per environment type and the one currently selected; nothing is selected until
 * selectEnvironment succeeds.
 */
public class EnvironmentManager {

    /**
     * Keyed by the config's environment type, so two configs with the same type cannot both be
     * kept.
     */
    public final Map<Integer, EnvironmentModel> environments = new ConcurrentHashMap<>();
    /**
     * Volatile so a selection made on one thread is seen by readers on others.
     */
    public volatile EnvironmentModel currentEnvironment;

    public EnvironmentManager addEnvironment(@NonNull EnvironmentConfig environmentConfig) {
        EnvironmentModel.Builder builder = new EnvironmentModel.Builder();
        builder.environmentType = environmentConfig.getEnvironmentType();
        // the name is read but not kept in the model
        environmentConfig.getName();
        builder.apiUrl = environmentConfig.getApiUrl();
        builder.gatewayUrl = environmentConfig.getGatewayUrl();
        builder.userApiUrl = environmentConfig.getUserApiUrl();
        builder.pinning = environmentConfig.getPinning();
        builder.hostAllowList = environmentConfig.getHostAllowList();
        builder.appId = environmentConfig.getAppId();
        builder.publicKey = environmentConfig.getPublicKey();
        builder.table = environmentConfig.getTable();
        EnvironmentModel model = new EnvironmentModel(builder, null);

        // A second config with an existing type replaces the earlier model without error.
        environments.put(environmentConfig.getEnvironmentType(), model);

        return this;
    }

    public void selectEnvironment(int environmentType) {
        // The field is assigned before the check, so an unknown type leaves currentEnvironment
        // null as well as throwing.
        currentEnvironment = environments.get(environmentType);
        if (currentEnvironment == null) {
            throw new RuntimeException("not support environment type: " + environmentType);
        }
    }
}

package com.dalveren.pluginaccount.domain.interactor.store;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.pluginaccount.domain.interactor.BaseInteractor;
import com.dalveren.pluginaccount.event.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserProfile;
import com.dalveren.plugins.accountfacade.store.AccountStore;

import org.jetbrains.annotations.NotNull;

/**
 * Reads one user's profile from the account store and announces it on the event bus under
 * "LOAD_PROFILE_FROM_DB_COMPLETED".
 */
public final class LoadProfileInteractor extends BaseInteractor {
  /**
   * Must be set before execute runs, because the id is read at execution time, not at
   * construction.
   */
  public long userId;
  @NotNull public final AccountStore accountStore;
  @NotNull public final EventBus eventBus;

  public LoadProfileInteractor(@NotNull EventBus eventBus, @NotNull AccountStore accountStore) {
    this.eventBus = eventBus;
    this.accountStore = accountStore;
  }

  @NotNull
  @Override
  public String getName() {
    return "LoadProfileInteractor";
  }

  @Override
  public void execute() {
    // The store result is cast to UserProfile, so any other type throws ClassCastException. A null
    // profile is still posted.
    UserProfile profile = (UserProfile) accountStore.loadProfile(userId).data;

    BusEvent event = new BusEvent(profile);
    eventBus.post(event, "LOAD_PROFILE_FROM_DB_COMPLETED");
  }
}

package com.dalveren.plugins.accountfacade.configuration

/** The account facade's configuration as the user component hands it out. */
class AccountConfiguration

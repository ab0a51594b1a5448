/*
 * Checks that NetworkRegister.init fills ProcessorManager from the registry. Processors supplied
 * by NetworkProcessorRegistry.sources replace defaults that have the same command, and each hook
 * can edit the list before it is registered. The @After method clears both registry lists, so
 * later tests start from the defaults alone.
 */
package com.dalveren.app.network;

import com.beetalklib.network.app.support.ProcessorManager;
import com.dalveren.app.network.compat.CompatProcessor;
import com.dalveren.app.network.processors.DefaultProcessorA;
import com.dalveren.app.network.processors.NetworkProcessor;
import com.dalveren.app.network.processors.extended.ExtendedProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import kotlin.Unit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class NetworkRegisterTest {

    /**
     * A minimal CompatProcessor whose sub-command is its command plus 100, so command 40 maps to
     * sub-command 140.
     */
    static final class Compat implements CompatProcessor {
        final int command;

        Compat(int command) {
            this.command = command;
        }

        @Override
        public int getCommand() {
            return command;
        }

        @Override
        public int getSubCommand() {
            return command + 100;
        }
    }

    @After
    public void clear() {
        NetworkProcessorRegistry.sources.clear();
        NetworkProcessorRegistry.hooks.clear();
    }

    @Test
    public void scannedProcessorsOverrideDefaultsAndHooksEditTheList() {
        Compat clash = new Compat(DefaultProcessorA.COMMAND);
        Compat own = new Compat(40);
        NetworkProcessorRegistry.sources.add(() -> java.util.List.of(clash, own));
        NetworkProcessorRegistry.hooks.add(list -> {
            list.removeIf(p -> p instanceof ExtendedProcessor);
            return Unit.INSTANCE;
        });
        // Clearing the command map first means every entry found afterwards was put there by this
        // init.
        ProcessorManager.getInstance().commandProcessors.clear();

        NetworkRegister.init();

        ProcessorManager manager = ProcessorManager.getInstance();
        // clash has the same command as DefaultProcessorA and wins over the default.
        assertSame(clash, manager.commandProcessors.get(DefaultProcessorA.COMMAND));
        assertSame(own, manager.subCommandProcessors.get(140));
        // The hook removed every ExtendedProcessor, so its command stays unregistered and
        // getProcessor also returns null for it.
        assertNull(manager.commandProcessors.get(ExtendedProcessor.COMMAND));
        assertSame(own, NetworkRegister.getProcessor(40));
        assertNull(NetworkRegister.getProcessor(ExtendedProcessor.COMMAND));
    }
}

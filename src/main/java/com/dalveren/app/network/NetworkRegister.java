package com.dalveren.app.network;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.beetalklib.network.app.support.CommandProcessor;
import com.beetalklib.network.app.support.ProcessorManager;
import com.beetalklib.network.app.support.SubCommandProcessor;
import com.beetalklib.network.helper.LogHelper;
import com.dalveren.app.network.compat.CompatProcessor;
import com.dalveren.app.network.processors.DefaultProcessorA;
import com.dalveren.app.network.processors.DefaultProcessorB;
import com.dalveren.app.network.processors.NetworkProcessor;
import com.dalveren.app.network.processors.extended.ExtendedProcessor;
import com.dalveren.arch.network.NetworkCenter;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

@Keep
public class NetworkRegister {

    public static Wire WIRE = NetworkCenter.wire;

    public static CompatProcessor getProcessor(int command) {
        return NetworkCenter.compatProcessors.get(command);
    }

    /**
     * Builds the processor list: three defaults, then scanned ones, then hooks that may edit the
     * list, then registers each one.
     */
    public static void init() {
        List<NetworkProcessor> list = new ArrayList<>();
        list.add(new DefaultProcessorA());
        list.add(new DefaultProcessorB());
        list.add(new ExtendedProcessor());

        ArrayList scannedProcessors = new ArrayList<>();
        for (ScanSourceUtil scanSourceUtil : NetworkProcessorRegistry.sources) {
            CollectionsKt.addAll(scannedProcessors, scanSourceUtil.getProcessors());
        }

        // Scanned processors come after the defaults, so on a command clash the later put
        // overwrites the earlier one.
        list.addAll(scannedProcessors);
        // Hooks run after scanning and get the mutable list, so they can add, remove or reorder
        // processors before registration.
        for (Function1 hook : (List<Function1>) (List) NetworkProcessorRegistry.hooks) {
            hook.invoke(list);
        }

        // register every processor under its command and its sub command
        for (NetworkProcessor processor : list) {
            ProcessorManager commandManager = ProcessorManager.getInstance();
            int command = processor.getCommand();
            SparseArray<CommandProcessor> commandProcessors = commandManager.commandProcessors;
            // A duplicate only formats a string that is then discarded; the put below still
            // replaces the existing entry.
            if (commandProcessors.get(command) != null) {
                String.format(String.format("Error for register:%d", Integer.valueOf(command)));
            }
            LogHelper.debug("Register command:%d", command);
            commandProcessors.put(command, processor);

            ProcessorManager subCommandManager = ProcessorManager.getInstance();
            int subCommand = processor.getSubCommand();
            SparseArray<SubCommandProcessor> subCommandProcessors = subCommandManager.subCommandProcessors;
            if (subCommandProcessors.get(subCommand) != null) {
                String.format(String.format("Error for register:%d", Integer.valueOf(subCommand)));
            }
            LogHelper.debug("Register command:%d", subCommand);
            subCommandProcessors.put(subCommand, processor);

            // Compat processors are also indexed by command so getProcessor can find them.
            if (processor instanceof CompatProcessor) {
                ((SparseArray) NetworkCenter.compatProcessors).put(processor.getCommand(), processor);
            }
        }
    }
}

// Stand-in for Brigadier's CommandDispatcher: literal commands by name, run when their source may use them.
package com.mojang.brigadier;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> commands = new LinkedHashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        commands.put(command.getLiteral(), command);
        return command;
    }

    public boolean has(String name) { return commands.containsKey(name); }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Only the first word picks a command and the rest of the input is ignored, whereas
        // Brigadier parses the whole input against its node tree.
        LiteralArgumentBuilder<S> command = commands.get(input.trim().split(" ")[0]);
        if (command == null || !command.getRequirement().test(source) || command.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.getCommand().run(new CommandContext<>(source));
    }
}

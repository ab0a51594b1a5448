/*
 * compile wraps a V1 method name and its arguments into a LegacyCall on the CALL surface and hands
 * it to the mapper singleton. A call gives Supported with a typed protocol action, Invalid for bad
 * arguments, or EmptyResult for a name the mapper does not know. A Mutation action's command is
 * applied to a JSON card array by SraRecyclerMutation, and a Viewport action carries a command
 * together with the page's callback.
 */
package com.dalveren.dre.sra.container.recycler.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalveren.dre.sra.container.recycler.v2.protocol.SraRecyclerProtocolAction;
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerViewportCommand;
import com.dalveren.leego.render.common.IVVCallback;

import java.util.Arrays;

import org.junit.Test;

/** A page's V1 list calls compile into typed commands, and a mutation command edits the card list. */
public class RecyclerV1CompatibilityMapperTest {
    private static RecyclerV1CompatibilityMapper.CompiledResult compile(String name, Object... args) {
        // The varargs become the argument list in order, so positions match the V1 call's
        // parameters.
        return RecyclerV1CompatibilityMapper.INSTANCE.compile(new RecyclerV1CompatibilityMapper.LegacyCall(
                name, Arrays.asList(args), RecyclerV1CompatibilityMapper.Surface.CALL));
    }

    @Test
    public void v1CallsCompileToCommandsThatEditTheCards() {
        // This inserts card "n" after the card keyed "a".
        RecyclerV1CompatibilityMapper.CompiledResult insert =
                compile("insertDataAfterKey", "a", "{\"dreKey\":\"n\",\"type\":\"card\"}");
        SraRecyclerProtocolAction.Mutation mutation = (SraRecyclerProtocolAction.Mutation)
                ((RecyclerV1CompatibilityMapper.CompiledResult.Supported) insert).getAction();
        JSONArray cards = JSON.parseArray("[{\"dreKey\":\"a\"},{\"dreKey\":\"b\"}]");
        // apply returns whether the list changed together with the resulting cards.
        SraRecyclerMutation.Result result = SraRecyclerMutation.INSTANCE.apply(cards, mutation.getCommand());
        assertTrue(result.getChanged());
        // The new card lands right after "a" and before "b".
        assertEquals("[\"a\",\"n\",\"b\"]", keys(result.getCards()));

        // The callback does nothing; it is only used to check that the same instance is passed
        // along.
        IVVCallback callback = args -> { };
        // Card index 3 with offsetY 12 and animation true gives ByCardIndex(3, -12f, true,
        // "scrollToIndex").
        SraRecyclerProtocolAction.Viewport scroll = (SraRecyclerProtocolAction.Viewport)
                ((RecyclerV1CompatibilityMapper.CompiledResult.Supported) compile("scrollToIndexWithConfig", 3,
                        "{\"offsetY\":12,\"animation\":true}", callback)).getAction();
        // The V1 offset is applied negated, and the callback rides along.
        assertEquals(new SraRecyclerViewportCommand.ByCardIndex(3, -12f, true, "scrollToIndex"), scroll.getCommand());
        assertSame(callback, scroll.getCallback());
    }

    @Test
    public void badArgumentsAreInvalidAndUnknownNamesGiveAnEmptyResult() {
        // A blank item list, and too few arguments, are rejected.
        assertTrue(compile("insertOrReplaceItemsWithAnimation", " ", 0, 1)
                instanceof RecyclerV1CompatibilityMapper.CompiledResult.Invalid);
        assertTrue(compile("insertDataAfterKey", "a") instanceof RecyclerV1CompatibilityMapper.CompiledResult.Invalid);
        // An unknown name gives EmptyResult, not Invalid.
        assertTrue(compile("noSuchMethod") instanceof RecyclerV1CompatibilityMapper.CompiledResult.EmptyResult);
    }

    /**
     * The cards' dreKey values are collected in order into a JSON array string, so the whole order
     * can be compared in one assertion.
     */
    private static String keys(JSONArray cards) {
        JSONArray keys = new JSONArray();
        for (int i = 0; i < cards.size(); i++) {
            keys.add(cards.getJSONObject(i).getString("dreKey"));
        }
        return keys.toJSONString();
    }
}

package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;
import java.util.function.Supplier;

/** Stand-in for DataFixerUpper's MapCodec, decoding only: a value from the fields of a JSON object. */
public final class MapCodec<A> {
    private final Function<JsonObject, A> decoder;

    private MapCodec(Function<JsonObject, A> decoder) { this.decoder = decoder; }

    public static <A> MapCodec<A> unit(Supplier<A> value) { return new MapCodec<>(fields -> value.get()); }

    public A decode(JsonObject fields) { return decoder.apply(fields); }
}

// Stand-in for Mojang's DataFixerUpper, not the real class. The stand-in saves nothing, so nothing encodes.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Long> LONG = new Codec<>() {};
    Codec<String> STRING = new Codec<>() {};
}

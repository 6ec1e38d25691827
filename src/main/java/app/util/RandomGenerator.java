/*
 * Exposes a java.util.Random, supplied by each subclass, as a RandomSource; nextBits keeps the top
 * k bits of one 32-bit draw using Kotlin's takeUpperBits.
 */
package app.util;

import kotlin.random.RandomKt;
import java.util.Random;

public abstract class RandomGenerator extends RandomSource {
  @Override
  public int nextBits(int k) {
    return RandomKt.takeUpperBits(getRandom().nextInt(), k);
  }

  @Override
  public int nextInt() {
    return getRandom().nextInt();
  }

  public abstract Random getRandom();
}

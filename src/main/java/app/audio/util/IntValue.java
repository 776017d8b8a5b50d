/*
 * Mutable int holder that a callee can write back through; toString prints the value.
 */
package app.audio.util;

import java.io.Serializable;

/**
 * 可作任何回写的Int变量
 */

public final class IntValue implements Serializable {

  public int value;

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}

// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad event type.
package com.beizi.fusion;

public class u7 {
}

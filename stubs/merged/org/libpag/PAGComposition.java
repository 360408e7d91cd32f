// Stand-in for libpag's PAGComposition: what a player shows.
package org.libpag;

public class PAGComposition {
}

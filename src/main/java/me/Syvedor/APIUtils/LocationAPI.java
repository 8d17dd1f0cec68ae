/*
 * Picks a random element of a list with one shared Random; an empty list throws.
 */
package me.Syvedor.APIUtils;

import java.util.List;
import java.util.Random;

public class LocationAPI {
	
	private static final Random random = new Random();
	
	public static <T> T getRandomFromList(List<T> list) {
		return list.get(random.nextInt(list.size()));
	}
}

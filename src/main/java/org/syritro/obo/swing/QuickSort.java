/*
 * Sorts a list in place by the given Comparator, partitioning each range around its first element.
 * The tree models use it for roots and child links.
 */
package org.syritro.obo.swing;

import java.util.Comparator;
import java.util.List;

public class QuickSort {
	public static <K> void sort(List<K> list, Comparator<K> comparator) {
		// An empty list gives r = -1 and a single element gives r = 0, so p < r fails and nothing
		// changes.
		quicksort(list, 0, list.size() - 1, comparator);		
	}
	
	private static<K> void quicksort(List<K> list, int p, int r, Comparator<K> comparator) {
		if (p < r) {
			int q = partition(list, p, r, comparator);
			// When the split lands on r, moving it to r-1 keeps the right half non-empty, so each
			// recursion works on a smaller range.
			if (q==r) {
				q--;
			}
			quicksort(list, p, q, comparator);
			quicksort(list, q+1, r, comparator);			
		}
	}
	
	private static <K> int partition(List<K> list, int p, int r, Comparator<K> comparator) {
		K pivot = list.get(p);		
		int lo = p;
		int hi = r;

		while (true) {
			// hi moves left past elements not less than the pivot, and lo moves right past smaller
			// ones. Each pair found out of place is swapped until the two indices meet.
			while (comparator.compare(list.get(hi), pivot) >= 0 && lo < hi) {
				hi--;
			}
			while (comparator.compare(list.get(lo), pivot) < 0 && lo < hi) {
				lo++;
			}
			if (lo < hi) {
				K temp = list.get(lo);
				list.set(lo, list.get(hi));
				list.set(hi, temp);				
			} else {
				return hi;
			}
		} 
	}
}

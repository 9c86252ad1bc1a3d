/*
 * Static helper that prints a line to standard output.
 */
package com.elrilix.livewallpaper.viva;

public  class Sys {
    public  static void print(String str) {   
         System.out.println( str);   
    }   
}

/*
 * Empty result type, passed as list elements to onProductQueryResult.
 */
package com.lanlevio.platfrom.verify;

public class NTProductQueryResult {
}

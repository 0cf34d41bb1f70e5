/*
 * An empty subclass of the AndroidX FileProvider, so it behaves exactly like FileProvider under
 * its own class name.
 */
package com.evsarix;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}

/*
 * Two file actions with no data of their own: making a new file or downloading one.
 */
package unnamed;

public enum FileAction {
  CREATE_NEW,
  DOWNLOAD,
}

// Stand-in for the launch starter's MainTask (org.jay.launchstarter): a Task that the
// dispatchers run on the main thread.
package org.jay.launchstarter

abstract class MainTask : Task()

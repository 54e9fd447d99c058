package unnamed

// The merged coroutine classes (SuspendWork, MultiStepCoroutine) name these view models under other
// names than their screens do; each name is joined to the screen's class. Move this file into
// src/main/java once the targets compile.

/** SuspendWork variant 9 (started by MainActivity) runs on the activity's ChannelViewModel. */
typealias PushSetupViewModel = ChannelViewModel

/** The profile screen's view model (ProfileFragment's name). */
typealias ProfileViewModel = ContactViewModel

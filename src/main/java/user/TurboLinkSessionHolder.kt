package user

typealias TurboLinkSessionHolder = config.JobDispatcherHolder

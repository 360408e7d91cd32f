-- The functions LuaCrashFixTester calls: small pure functions that echo their arguments.
function testMethod(name, index) return {code = 0, name = name, index = index} end
function quickTest(name) return name end
function testComplexArgs(args) return {code = 0, deep = args.level1.level2.level3, size = #args.level1.list} end
function memTest(data) return string.rep(data, 10) end

-- The translation engine's Lua script (ours, in its plainest working form), which the backend
-- stand-in (stubs/backend) serves inside its engine file. It defines the functions that
-- LuaCallMethod calls and reaches the backend's engine endpoints through htmodule_http; each engine
-- call is reported through htmodule_report.
local VERSION = "1.0.0"

local function encode(value)
  local kind = type(value)
  if kind == "table" then
    local parts = {}
    for key, item in pairs(value) do
      parts[#parts + 1] = encode(tostring(key)) .. ":" .. encode(item)
    end
    return "{" .. table.concat(parts, ",") .. "}"
  elseif kind == "string" then
    return '"' .. (value:gsub('[%c"\\]', function(c) return string.format("\\u%04x", c:byte()) end)) .. '"'
  elseif kind == "nil" then
    return "null"
  end
  return tostring(value)
end

local function decode(text)
  local pos = 1
  local read
  local function skip()
    pos = text:find("[^ \t\r\n]", pos) or #text + 1
  end
  local function str()
    local out = {}
    pos = pos + 1
    while true do
      local c = text:sub(pos, pos)
      if c == '"' then
        pos = pos + 1
        return table.concat(out)
      elseif c == "\\" then
        local e = text:sub(pos + 1, pos + 1)
        if e == "u" then
          out[#out + 1] = string.char(tonumber(text:sub(pos + 2, pos + 5), 16) % 256)
          pos = pos + 6
        else
          out[#out + 1] = ({b = "\b", f = "\f", n = "\n", r = "\r", t = "\t"})[e] or e
          pos = pos + 2
        end
      else
        local stop = text:find('["\\]', pos) or error("unterminated string")
        out[#out + 1] = text:sub(pos, stop - 1)
        pos = stop
      end
    end
  end
  local function list(close, item)
    local result = {}
    pos = pos + 1
    skip()
    if text:sub(pos, pos) == close then
      pos = pos + 1
      return result
    end
    repeat
      item(result)
      skip()
      local c = text:sub(pos, pos)
      pos = pos + 1
    until c ~= ","
    return result
  end
  read = function()
    skip()
    local c = text:sub(pos, pos)
    if c == "{" then
      return list("}", function(t) skip() local k = str() skip() pos = pos + 1 t[k] = read() end)
    elseif c == "[" then
      return list("]", function(t) t[#t + 1] = read() end)
    elseif c == '"' then
      return str()
    end
    local literal = text:match("^[%w%.%-+]+", pos) or error("bad JSON at " .. pos)
    pos = pos + #literal
    if literal == "true" or literal == "false" then
      return literal == "true"
    elseif literal == "null" then
      return nil
    end
    return tonumber(literal)
  end
  return read()
end

local function report(method, code, http_code, message, body, shown, scene, url)
  htmodule_report({result = code == 0 and "success" or "failure", lua_method = method, code = tostring(code),
    http_code = tostring(http_code), err_msg = message, http_body = body, params = shown,
    err_engine = code == 0 and "" or "backend", scene = scene or "", http_url = url})
end

-- POSTs params as JSON to an engine endpoint; the answer is {code, message, data}.
local function call(method, path, params, shown, scene)
  local url = htmodule_endpoint() .. path
  local response = htmodule_http(url, "POST", encode(params), {["Content-Type"] = "application/json"}, 60)
  local ok, answer = pcall(decode, response and tostring(response.body) or "")
  if not ok or type(answer) ~= "table" then
    answer = {code = -1, message = "http " .. tostring(response and response.code) .. ": " .. tostring(response and response.body)}
  end
  report(method, answer.code, response and response.code, answer.message, response and response.body, shown, scene, url)
  return answer
end

local function failed(answer)
  return {code = answer.code, message = answer.message}
end

function do_detect_lang(text, options)
  local answer = call("do_detect_lang", "/engine/detect", {text = text}, text, options and options.scene)
  if answer.code ~= 0 then return failed(answer) end
  return {code = 0, lang = answer.data.lang}
end

function do_translate(text, source, target, trans_ts)
  local answer = call("do_translate", "/engine/translate", {text = text, from = source, to = target},
    source .. ">" .. target .. ": " .. text, "translate")
  if answer.code ~= 0 then return failed(answer) end
  local data = answer.data
  return {code = 0, result = data.result, src_lang = data.src_lang, dst_lang = data.dst_lang, engine = "apertium",
    translit = data.translit, src_translit = data.src_translit, support_translit = data.support_translit}
end

function do_transliterate(text, target)
  local answer = call("do_transliterate", "/engine/transliterate", {text = text, lang = target}, text, "transliterate")
  if answer.code ~= 0 then return failed(answer) end
  return {code = 0, result = answer.data.result, src_lang = answer.data.src_lang, dst_lang = "Latn", engine = "tables"}
end

function do_speech_to_text(audio, language, duration)
  local answer = call("do_speech_to_text", "/engine/stt", {audio = audio, lang = language, duration = duration},
    language .. ", " .. tostring(duration) .. " s, " .. #audio .. " base64 chars", "stt")
  if answer.code ~= 0 then return failed(answer) end
  return {code = 0, engine = "pocketsphinx", result = answer.data.result, src_lang = answer.data.src_lang}
end

-- The audio is fetched by the native side from the URL given here, so that chunks merge as WAV files.
function do_text_to_speech(text, target, options)
  options = options or {}
  local query = {}
  for key, value in pairs({text = text, lang = target or "en", voice = options.voice or "", rate = options.rate or ""}) do
    query[#query + 1] = key .. "=" .. htmodule_urlencoder("encode", value)
  end
  local url = htmodule_endpoint() .. "/engine/tts?" .. table.concat(query, "&")
  report("do_text_to_speech", 0, "", "", "", text, "tts", url)
  return {code = 0, engine = "espeak-ng", result = {type = "http", method = "GET", url = url, header = htmodule_http_headers()}}
end

function get_version()
  return VERSION
end

function get_delimiter()
  return "\n"
end

function google_iso6391_to_azure_bcp47_mapping()
  return {en = "en-US", es = "es-ES", fr = "fr-FR", de = "de-DE", it = "it-IT", pt = "pt-BR", ru = "ru-RU", ja = "ja-JP",
    ko = "ko-KR", zh = "zh-CN", ar = "ar-SA", fa = "fa-IR", tr = "tr-TR", el = "el-GR", hi = "hi-IN"}
end

function get_sdk_config()
  local answer = call("get_sdk_config", "/api/sts", {scene = "default", engine = "azure", type = "key"}, "azure key", "sdk_config")
  if answer.code ~= 0 then return failed(answer) end
  return {code = 0, config = {region = answer.data.region, key = answer.data.token}}
end

-- The library example's script: calls each native htmodule_* module once and prints its answer.
local function show(name, ...)
  local parts = {}
  for i = 1, select("#", ...) do
    local v = select(i, ...)
    if type(v) == "table" then
      local keys = {}
      for k in pairs(v) do keys[#keys + 1] = tostring(k) end
      table.sort(keys)
      local items = {}
      for _, k in ipairs(keys) do
        local item = v[k]
        if type(item) == "table" then item = "{...}" end
        items[#items + 1] = k .. "=" .. tostring(item)
      end
      v = "{" .. table.concat(items, ", ") .. "}"
    end
    parts[#parts + 1] = tostring(v)
  end
  print("module " .. name .. " -> " .. table.concat(parts, " | "))
end

local config = htmodule_config()
show("htmodule_config", config and config.lua)
show("htmodule_endpoint", htmodule_endpoint())
show("htmodule_user_info", htmodule_user_info())
local headers = htmodule_http_headers()
show("htmodule_http_headers", headers["X-Translate-Os"], headers["X-Translate-Version"], headers["X-Translate-Build"])
local answer = htmodule_http(htmodule_endpoint() .. "/engine/detect", "POST", '{"text":"hola amigo"}',
  {["Content-Type"] = "application/json"}, 10)
show("htmodule_http", answer and answer.code, answer and answer.body)
show("htmodule_cache_set", htmodule_cache_set("greeting", "hello"))
show("htmodule_cache_exists", htmodule_cache_exists("greeting"))
show("htmodule_cache_get", htmodule_cache_get("greeting"))
show("htmodule_cache_del", htmodule_cache_del("greeting"))
show("htmodule_cache_exists", htmodule_cache_exists("greeting"))
local b64 = htmodule_base64_encode("hello world")
show("htmodule_base64_encode", b64)
show("htmodule_base64_decode", htmodule_base64_decode(b64))
show("htmodule_hash MD5", htmodule_hash("MD5", "", b64, "hex"))
show("htmodule_hash HMAC-SHA256", htmodule_hash("HMAC-SHA256", htmodule_base64_encode("key"), b64, "hex"))
show("htmodule_urlencoder", htmodule_urlencoder("encode", "a b&c=d"))
show("htmodule_urlencoder decode", htmodule_urlencoder("decode", "a+b%26c%3Dd"))
local uuid = htmodule_uuid()
show("htmodule_uuid", uuid, #uuid)
local secret = htmodule_data_encrypt("secret key", "private text")
show("htmodule_data_encrypt", secret)
show("htmodule_data_decrypt", htmodule_data_decrypt("secret key", secret))
show("htmodule_log", htmodule_log("modules.lua", "a line from the script"))
show("htmodule_report", htmodule_report({result = "ok", lua_method = "modules", code = 0, scene = "example"}))
show("htmodule_data_report", htmodule_data_report("example_action", {word = "hello", count = 2}))

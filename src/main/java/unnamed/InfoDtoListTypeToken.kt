package unnamed

import com.example.youzhinan.data.api.InfoDto
import com.google.gson.reflect.TypeToken

// 补充Gson的TypeToken，用于解析 InfoDto 列表（解决泛型擦除）
class InfoDtoListTypeToken : TypeToken<List<InfoDto>>()

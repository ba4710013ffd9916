package unnamed

import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import android.content.ClipData
import android.content.res.AssetManager
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityWindowInfo
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.cyvatro.android.CyvaTroApp
import com.cyvatro.android.autofill.apis.a11y.AutofillServiceA11y
import com.cyvatro.android.logging.SpLog

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.Provider
import java.security.Security
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

/**
 * Multi-purpose wrapper whose behaviour depends on [kind]; [delegate] holds the wrapped object.
 */
class TaggedWrapper(
    @JvmField var delegate: Any?,
    @JvmField val kind: Int,
) : LoaderFactory,
    ContentInfoView,
    InsetsListener,
    CollectableFlow,
    MenuHoverListener,
    EngineLookup,
    InstanceProvider,
    ChangeObserver,
    PaddingInsetsListener,
    DescriptorVisitor,
    NodeVisitor,
    FabSize,
    ResultCallback,
    FontCallback,
    Lockable,
    FetcherFactory,
    WrapperMarker {

  constructor(layout: FrameLayout, toolbar: Toolbar) : this(toolbar, 29)

  constructor(kind: Int, flag: Boolean) : this(null, kind)

  constructor(info: ContentInfo) : this(info, 13)

  constructor(kind: Int) : this(null, kind) {
    delegate = when (kind) {
      15 -> HashSet<Any?>()
      16 -> LoaderRegistry(18)
      17 -> TaggedHelper(GaloisField.DATA_MATRIX_FIELD, 29)
      24 -> SharedDefaults.DEFAULT
      else -> BoundHandle(this)
    }
  }

  override fun visitPackageFragment(descriptor: PackageFragmentDescriptor, data: Any?): Any? = null

  override fun getFlags(): Int = (delegate as ContentInfo).flags

  override fun getEngine(algorithm: String): Any? {
    val factory = delegate as EngineFactory
    val names = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
    val providers = ArrayList<Provider>()
    for (i in 0 until 2) {
      val provider = Security.getProvider(names[i])
      if (provider != null) {
        providers.add(provider)
      }
    }
    var error: Exception? = null
    for (provider in providers) {
      try {
        return factory.create(algorithm, provider)
      } catch (e: Exception) {
        if (error == null) {
          error = e
        }
      }
    }
    return factory.create(algorithm, null)
  }

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
    val dialog = delegate as SheetDialog
    val previous = dialog.edgeToEdgeCallback
    if (previous != null) {
      dialog.behavior.k0.remove(previous)
    }
    val created = EdgeToEdgeCallback(dialog.sheetContainer, insets)
    dialog.edgeToEdgeCallback = created
    created.setWindow(dialog.window)
    val behavior: BottomSheetBehavior<*> = dialog.behavior
    val callback = dialog.edgeToEdgeCallback
    val callbacks = behavior.k0
    if (!callbacks.contains(callback)) {
      callbacks.add(callback)
    }
    return insets
  }

  override fun visitModule(descriptor: ModuleDescriptor, data: Any?): Any? = null

  override fun getWrapped(): ContentInfo = delegate as ContentInfo

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper, padding: RelativePadding): WindowInsetsWrapper {
    val layout = delegate as DockedToolbarLayout
    val bottomFlag: Boolean? = layout.b
    val topFlag: Boolean? = layout.a
    if (topFlag != null && bottomFlag != null && !topFlag && !bottomFlag) {
      return insets
    }
    val systemBars = insets.impl.getInsets(655)
    val bottom = systemBars.bottom
    val top = systemBars.top
    val layoutParams = view.layoutParams
    val defaultTop = if (DockedToolbarLayout.a(layout, layoutParams, 48) && topFlag == null && layout.fitsSystemWindows) top else 0
    val defaultBottom = if (DockedToolbarLayout.a(layout, layoutParams, 80) && bottomFlag == null && layout.fitsSystemWindows) bottom else 0
    val bottomInset = if (bottomFlag != null) (if (!bottomFlag) 0 else bottom) else defaultBottom
    val topInset = if (topFlag != null) (if (!topFlag) 0 else top) else defaultTop
    padding.top += topInset
    val paddingTop = padding.top
    padding.bottom += bottomInset
    val paddingBottom = padding.bottom
    view.setPaddingRelative(padding.start, paddingTop, padding.end, paddingBottom)
    return insets
  }

  override fun visitConstructor(descriptor: ConstructorDescriptor, data: Any?): Any? = visitFunction(descriptor, data)

  override fun onChanged(value: Any?) {
    val owner = value as LifecycleHolder?
    val fragment = delegate as BaseDialogFragment
    if (owner != null && fragment.showsDialog) {
      val view = fragment.requireView()
      if (view.parent == null) {
        if (fragment.dialog != null) {
          if (FragmentManagerCore.isLoggingEnabled(3)) {
            Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.dialog)
          }
          fragment.dialog!!.setContentView(view)
          return
        }
      } else {
        Errors.illegalState("DialogFragment can not be attached to a container view")
      }
    }
  }

  fun collectTo(scope: FlowProducerScope, continuation: TaskContinuation): Any? {
    val frame: AwaitCloseFrame
    if (continuation is AwaitCloseFrame && (continuation.label and Int.MIN_VALUE) != 0) {
      frame = continuation
      frame.label = frame.label - Int.MIN_VALUE
    } else {
      frame = AwaitCloseFrame(this, continuation)
    }
    var producerScope = scope
    val result = frame.result
    val label = frame.label
    val unit = Unit.INSTANCE
    if (label != 0) {
      if (label != 1) {
        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
        return null
      }
      producerScope = frame.scope
      ResultChecks.throwOnFailure(result)
    } else {
      ResultChecks.throwOnFailure(result)
      frame.scope = producerScope
      frame.label = 1
      val outcome = (delegate as SuspendBlock).invoke(producerScope, frame)
      val suspended = CoroutineSignal.COROUTINE_SUSPENDED
      if ((if (outcome !== suspended) unit else outcome) === suspended) {
        return suspended
      }
    }
    if ((producerScope as FlowProducer).channel.isClosedForSend()) {
      return unit
    }
    Errors.illegalState("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
    return null
  }

  fun createNodeInfo(virtualViewId: Int): NodeInfoHandle? = null

  /** Reads the codewords of a Data Matrix symbol, corrects errors and decodes the data stream. */
  @Throws(FormatException::class, ChecksumException::class)
  fun decode(matrix: BitMatrix): DecodeResult? {
    val parser = DecoderHelper(matrix)
    val version = parser.version as SymbolVersion
    val mapping = parser.extra as BitMatrix
    val totalCodewords = version.totalCodewords
    val codewords = ByteArray(totalCodewords)
    val bits = parser.data as BitMatrix
    val numRows = bits.height
    val numColumns = bits.width

    fun module(row: Int, column: Int): Int = if (parser.readModule(row, column, numRows, numColumns)) 1 else 0

    var column = 0
    var offset = 0
    var corner1Read = false
    var corner2Read = false
    var corner3Read = false
    var corner4Read = false
    var row = 4
    do {
      if (row == numRows && column == 0 && !corner1Read) {
        var value = module(numRows - 1, 0)
        value = (value shl 1) or module(numRows - 1, 1)
        value = (value shl 1) or module(numRows - 1, 2)
        value = (value shl 1) or module(0, numColumns - 2)
        value = (value shl 1) or module(0, numColumns - 1)
        value = (value shl 1) or module(1, numColumns - 1)
        value = (value shl 1) or module(2, numColumns - 1)
        value = (value shl 1) or module(3, numColumns - 1)
        codewords[offset] = value.toByte()
        offset++
        row -= 2
        column += 2
        corner1Read = true
      } else if (row == numRows - 2 && column == 0 && (numColumns and 3) != 0 && !corner2Read) {
        var value = module(numRows - 3, 0)
        value = (value shl 1) or module(numRows - 2, 0)
        value = (value shl 1) or module(numRows - 1, 0)
        value = (value shl 1) or module(0, numColumns - 4)
        value = (value shl 1) or module(0, numColumns - 3)
        value = (value shl 1) or module(0, numColumns - 2)
        value = (value shl 1) or module(0, numColumns - 1)
        value = (value shl 1) or module(1, numColumns - 1)
        codewords[offset] = value.toByte()
        offset++
        row -= 2
        column += 2
        corner2Read = true
      } else if (row == numRows + 4 && column == 2 && (numColumns and 7) == 0 && !corner3Read) {
        var value = module(numRows - 1, 0)
        value = (value shl 1) or module(numRows - 1, numColumns - 1)
        value = (value shl 1) or module(0, numColumns - 3)
        value = (value shl 1) or module(0, numColumns - 2)
        value = (value shl 1) or module(0, numColumns - 1)
        value = (value shl 1) or module(1, numColumns - 3)
        value = (value shl 1) or module(1, numColumns - 2)
        value = (value shl 1) or module(1, numColumns - 1)
        codewords[offset] = value.toByte()
        offset++
        row -= 2
        column += 2
        corner3Read = true
      } else if (row == numRows - 2 && column == 0 && (numColumns and 7) == 4 && !corner4Read) {
        var value = module(numRows - 3, 0)
        value = (value shl 1) or module(numRows - 2, 0)
        value = (value shl 1) or module(numRows - 1, 0)
        value = (value shl 1) or module(0, numColumns - 2)
        value = (value shl 1) or module(0, numColumns - 1)
        value = (value shl 1) or module(1, numColumns - 1)
        value = (value shl 1) or module(2, numColumns - 1)
        value = (value shl 1) or module(3, numColumns - 1)
        codewords[offset] = value.toByte()
        offset++
        row -= 2
        column += 2
        corner4Read = true
      } else {
        // Sweep upward diagonally
        while (true) {
          if (row < numRows && column >= 0 && !mapping.get(column, row)) {
            codewords[offset] = parser.readUtah(row, column, numRows, numColumns).toByte()
            offset++
          }
          val nextRow = row - 2
          val nextColumn = column + 2
          if (nextRow < 0 || nextColumn >= numColumns) {
            break
          }
          row = nextRow
          column = nextColumn
        }
        row--
        column += 5
        // Sweep downward diagonally
        while (true) {
          if (row >= 0 && column < numColumns && !mapping.get(column, row)) {
            codewords[offset] = parser.readUtah(row, column, numRows, numColumns).toByte()
            offset++
          }
          val nextRow = row + 2
          val nextColumn = column - 2
          if (nextRow >= numRows || nextColumn < 0) {
            break
          }
          row = nextRow
          column = nextColumn
        }
        row += 5
        column--
      }
    } while (row < numRows || column < numColumns)
    if (offset != version.totalCodewords) {
      throw FormatException.getFormatInstance()
    }

    val ecBlocks = version.ecBlocks
    @Suppress("UNCHECKED_CAST")
    val blockArray = ecBlocks.blocks as Array<EcBlock>
    val ecCodewords = ecBlocks.ecCodewords
    var totalBlocks = 0
    for (block in blockArray) {
      totalBlocks += block.count
    }
    val dataBlocks = arrayOfNulls<DataBlock>(totalBlocks)
    var numResultBlocks = 0
    for (block in blockArray) {
      var i = 0
      while (i < block.count) {
        val numDataCodewords = block.dataCodewords
        val blockCodewords = ByteArray(ecCodewords + numDataCodewords)
        dataBlocks[numResultBlocks] = DataBlock(numDataCodewords, blockCodewords)
        i++
        numResultBlocks++
      }
    }
    var longerBlocksStart = dataBlocks[0]!!.codewords.size - ecCodewords
    val shorterBlocksNumDataCodewords = longerBlocksStart - 1
    var rawOffset = 0
    for (i in 0 until shorterBlocksNumDataCodewords) {
      var j = 0
      while (j < numResultBlocks) {
        dataBlocks[j]!!.codewords[i] = codewords[rawOffset]
        j++
        rawOffset++
      }
    }
    // Version 24 interleaves its last data codewords in a special way
    val specialVersion = version.versionNumber == 24
    val numLongerBlocks = if (specialVersion) 8 else numResultBlocks
    var j = 0
    while (j < numLongerBlocks) {
      dataBlocks[j]!!.codewords[shorterBlocksNumDataCodewords] = codewords[rawOffset]
      j++
      rawOffset++
    }
    val max = dataBlocks[0]!!.codewords.size
    while (longerBlocksStart < max) {
      var k = 0
      while (k < numResultBlocks) {
        val index = if (specialVersion) (k + 8) % numResultBlocks else k
        val position = if (specialVersion && index > 7) longerBlocksStart - 1 else longerBlocksStart
        dataBlocks[index]!!.codewords[position] = codewords[rawOffset]
        k++
        rawOffset++
      }
      longerBlocksStart++
    }
    if (rawOffset == totalCodewords) {
      var totalBytes = 0
      for (i in 0 until totalBlocks) {
        totalBytes += dataBlocks[i]!!.numDataCodewords
      }
      val resultBytes = ByteArray(totalBytes)
      var errorsCorrected = 0
      for (i in 0 until totalBlocks) {
        val dataBlock = dataBlocks[i]!!
        val blockCodewords = dataBlock.codewords
        val numDataCodewords = dataBlock.numDataCodewords
        val length = blockCodewords.size
        val ints = IntArray(length)
        for (k in 0 until length) {
          ints[k] = blockCodewords[k].toInt() and 0xff
        }
        val corrected: Int
        try {
          corrected = (delegate as TaggedHelper).correctErrors(ints, blockCodewords.size - numDataCodewords)
        } catch (e: ErrorCorrectionException) {
          throw ChecksumException.getChecksumInstance()
        }
        for (k in 0 until numDataCodewords) {
          blockCodewords[k] = ints[k].toByte()
        }
        errorsCorrected += corrected
        for (k in 0 until numDataCodewords) {
          resultBytes[k * totalBlocks + i] = blockCodewords[k]
        }
      }

      val source = BitReader(resultBytes)
      val result = DecoderHelper(100)
      val resultTrailer = StringBuilder(0)
      val byteSegments = ArrayList<ByteArray>(1)
      val fnc1Positions = HashSet<Int>()
      var mode = 2
      var isEciEncoded = false
      do {
        if (mode == 2) {
          var upperShift = false
          ascii@ while (true) {
            var oneByte = source.readBits(8)
            if (oneByte == 0) {
              throw FormatException.getFormatInstance()
            }
            if (oneByte <= 128) {
              if (upperShift) {
                oneByte += 128
              }
              oneByte--
              result.append(oneByte.toChar())
              mode = 2
              break@ascii
            }
            if (oneByte == 129) {
              mode = 1
              break@ascii
            }
            if (oneByte <= 229) {
              oneByte -= 130
              if (oneByte < 10) {
                result.append('0')
              }
              val digits = oneByte.toString()
              (result.data as StringBuilder).append(digits)
            } else {
              when (oneByte) {
                230 -> {
                  mode = 3
                  break@ascii
                }
                231 -> {
                  mode = 7
                  break@ascii
                }
                232 -> {
                  fnc1Positions.add(result.toString().length)
                  result.append('\u001d')
                }
                233, 234 -> {
                }
                235 -> upperShift = true
                236 -> {
                  (result.data as StringBuilder).append("")
                  resultTrailer.insert(0, "")
                }
                237 -> {
                  (result.data as StringBuilder).append("")
                  resultTrailer.insert(0, "")
                }
                238 -> {
                  mode = 5
                  break@ascii
                }
                239 -> {
                  mode = 4
                  break@ascii
                }
                240 -> {
                  mode = 6
                  break@ascii
                }
                241 -> {
                  mode = 8
                  break@ascii
                }
                else -> if (oneByte != 254 || source.available() != 0) {
                  throw FormatException.getFormatInstance()
                }
              }
            }
            if (source.available() <= 0) {
              mode = 2
              break@ascii
            }
          }
        } else {
          when (CodeUtils.modeOrdinal(mode)) {
            2 -> {
              val cValues = IntArray(3)
              var upperShift = false
              var shift = 0
              c40@ do {
                if (source.available() == 8) {
                  break@c40
                }
                val firstByte = source.readBits(8)
                if (firstByte == 254) {
                  break@c40
                }
                StreamTables.parseTwoBytes(firstByte, source.readBits(8), cValues)
                for (i in 0 until 3) {
                  var cValue = cValues[i]
                  if (shift != 0) {
                    if (shift != 1) {
                      if (shift != 2) {
                        if (shift != 3) {
                          throw FormatException.getFormatInstance()
                        }
                        if (upperShift) {
                          cValue += 224
                          result.append(cValue.toChar())
                          upperShift = false
                        } else {
                          cValue += 96
                          result.append(cValue.toChar())
                        }
                        shift = 0
                        continue
                      }
                      val shift2Set = StreamTables.C40_SHIFT2_SET
                      if (cValue < 27) {
                        var c40char = shift2Set[cValue].code
                        if (upperShift) {
                          c40char += 128
                          result.append(c40char.toChar())
                          upperShift = false
                        } else {
                          result.append(c40char.toChar())
                        }
                      } else if (cValue != 27) {
                        if (cValue != 30) {
                          throw FormatException.getFormatInstance()
                        }
                        upperShift = true
                      } else {
                        fnc1Positions.add(result.toString().length)
                        result.append('\u001d')
                      }
                    } else if (upperShift) {
                      cValue += 128
                      result.append(cValue.toChar())
                      upperShift = false
                    } else {
                      result.append(cValue.toChar())
                    }
                    shift = 0
                  } else if (cValue < 3) {
                    shift = cValue + 1
                  } else {
                    val basicSet = StreamTables.C40_BASIC_SET
                    if (cValue >= 40) {
                      throw FormatException.getFormatInstance()
                    }
                    var c40char = basicSet[cValue].code
                    if (upperShift) {
                      c40char += 128
                      result.append(c40char.toChar())
                      upperShift = false
                    } else {
                      result.append(c40char.toChar())
                    }
                  }
                }
              } while (source.available() > 0)
            }
            3 -> {
              val cValues = IntArray(3)
              var upperShift = false
              var shift = 0
              text@ while (source.available() != 8) {
                val firstByte = source.readBits(8)
                if (firstByte == 254) {
                  break@text
                }
                StreamTables.parseTwoBytes(firstByte, source.readBits(8), cValues)
                for (i in 0 until 3) {
                  var cValue = cValues[i]
                  if (shift != 0) {
                    if (shift != 1) {
                      if (shift != 2) {
                        if (shift != 3) {
                          throw FormatException.getFormatInstance()
                        }
                        val shift3Set = StreamTables.TEXT_SHIFT3_SET
                        if (cValue >= 32) {
                          throw FormatException.getFormatInstance()
                        }
                        var textChar = shift3Set[cValue].code
                        if (upperShift) {
                          textChar += 128
                          result.append(textChar.toChar())
                          upperShift = false
                        } else {
                          result.append(textChar.toChar())
                        }
                        shift = 0
                        continue
                      }
                      val shift2Set = StreamTables.TEXT_SHIFT2_SET
                      if (cValue >= 27) {
                        if (cValue != 27) {
                          if (cValue != 30) {
                            throw FormatException.getFormatInstance()
                          }
                          upperShift = true
                        } else {
                          fnc1Positions.add(result.toString().length)
                          result.append('\u001d')
                        }
                      } else {
                        var textChar = shift2Set[cValue].code
                        if (!upperShift) {
                          result.append(textChar.toChar())
                        } else {
                          textChar += 128
                          result.append(textChar.toChar())
                          upperShift = false
                        }
                      }
                    } else if (!upperShift) {
                      result.append(cValue.toChar())
                    } else {
                      cValue += 128
                      result.append(cValue.toChar())
                      upperShift = false
                    }
                    shift = 0
                  } else if (cValue < 3) {
                    shift = cValue + 1
                  } else {
                    val basicSet = StreamTables.TEXT_BASIC_SET
                    if (cValue >= 40) {
                      throw FormatException.getFormatInstance()
                    }
                    var textChar = basicSet[cValue].code
                    if (upperShift) {
                      textChar += 128
                      result.append(textChar.toChar())
                      upperShift = false
                    } else {
                      result.append(textChar.toChar())
                    }
                  }
                }
                if (source.available() <= 0) {
                  break@text
                }
              }
            }
            4 -> {
              val cValues = IntArray(3)
              x12@ do {
                if (source.available() == 8) {
                  break@x12
                }
                val firstByte = source.readBits(8)
                if (firstByte == 254) {
                  break@x12
                }
                StreamTables.parseTwoBytes(firstByte, source.readBits(8), cValues)
                for (i in 0 until 3) {
                  var cValue = cValues[i]
                  when (cValue) {
                    0 -> result.append('\r')
                    1 -> result.append('*')
                    2 -> result.append('>')
                    3 -> result.append(' ')
                    else -> if (cValue < 14) {
                      cValue += 44
                      result.append(cValue.toChar())
                    } else {
                      if (cValue >= 40) {
                        throw FormatException.getFormatInstance()
                      }
                      cValue += 51
                      result.append(cValue.toChar())
                    }
                  }
                }
              } while (source.available() > 0)
            }
            5 -> {
              edifact@ while (source.available() > 16) {
                var i = 0
                while (true) {
                  if (i >= 4) {
                    if (source.available() <= 0) {
                      break
                    }
                    continue@edifact
                  }
                  var edifactValue = source.readBits(6)
                  if (edifactValue == 31) {
                    // Unlatch: skip to the next byte boundary
                    val bitsLeft = 8 - source.bitOffset
                    if (bitsLeft != 8) {
                      source.readBits(bitsLeft)
                    }
                    break
                  }
                  if ((edifactValue and 0x20) == 0) {
                    edifactValue = edifactValue or 0x40
                  }
                  result.append(edifactValue.toChar())
                  i++
                }
                break@edifact
              }
            }
            6 -> {
              val codewordPosition = source.byteOffset
              val firstByte = source.readBits(8)
              var position = codewordPosition + 2
              var count = StreamTables.unrandomize255(firstByte, codewordPosition + 1)
              if (count == 0) {
                count = source.available() / 8
              } else if (count >= 250) {
                count -= 249
                count = count * 250 + StreamTables.unrandomize255(source.readBits(8), position)
                position = codewordPosition + 3
              }
              if (count < 0) {
                throw FormatException.getFormatInstance()
              }
              val bytes = ByteArray(count)
              for (i in 0 until count) {
                if (source.available() < 8) {
                  throw FormatException.getFormatInstance()
                }
                val value = source.readBits(8)
                val current = position
                position = current + 1
                bytes[i] = StreamTables.unrandomize255(value, current).toByte()
              }
              byteSegments.add(bytes)
              val charset: Charset = StandardCharsets.ISO_8859_1
              val text = String(bytes, charset)
              (result.data as StringBuilder).append(text)
            }
            7 -> {
              if (source.available() < 8) {
                throw FormatException.getFormatInstance()
              }
              var firstByte = source.readBits(8)
              if (firstByte <= 127) {
                firstByte--
                result.appendEci(firstByte)
              }
              isEciEncoded = true
            }
            else -> throw FormatException.getFormatInstance()
          }
          mode = 2
        }
      } while (mode != 1 && source.available() > 0)
      if (resultTrailer.length > 0) {
        result.flushBytes()
        (result.extra as StringBuilder).append(resultTrailer)
      }
      val symbologyModifier = if (isEciEncoded) {
        if (!fnc1Positions.contains(0) && !fnc1Positions.contains(4)) {
          if (!fnc1Positions.contains(1) && !fnc1Positions.contains(5)) 4 else 6
        } else {
          5
        }
      } else {
        if (!fnc1Positions.contains(0) && !fnc1Positions.contains(4)) {
          if (!fnc1Positions.contains(1) && !fnc1Positions.contains(5)) 1 else 3
        } else {
          2
        }
      }
      val text = result.toString()
      val segments = if (byteSegments.isEmpty()) null else byteSegments
      val decoded = DecodeResult(resultBytes, text, segments, null, -1, -1, symbologyModifier)
      decoded.errorsCorrected = errorsCorrected
      return decoded
    }
    ArgumentCheck.fail()
    return null
  }

  fun findFocus(focus: Int): NodeInfoHandle? = null

  fun findWindowNode(packageName: String?): WindowNodeMatch? {
    val service = delegate as AutofillServiceA11y
    val windows: List<AccessibilityWindowInfo?>? = service.windows
    val node: AccessibilityNodeWrapper? = run found@{
      if (windows != null) {
        for (info in windows) {
          if (info != null) {
            try {
              if (info.type == 1) {
                val root: AccessibilityNodeInfo? = info.root
                if (root != null) {
                  if (!TextUtils.equals(packageName, root.packageName)) {
                    root.recycle()
                  } else {
                    return@found AccessibilityNodeWrapper.wrap(root)
                  }
                }
              }
            } catch (e: Throwable) {
              if (e !is ClassCastException) {
                SpLog.logException(e)
              }
            } finally {
              info.recycle()
            }
          }
        }
      }
      val rootInActiveWindow: AccessibilityNodeInfo? = service.rootInActiveWindow
      if (rootInActiveWindow != null) {
        val window: AccessibilityWindowInfo? = rootInActiveWindow.window
        try {
          if (window == null || window.type != 1) {
            rootInActiveWindow.recycle()
          } else if (TextUtils.equals(packageName, rootInActiveWindow.packageName)) {
            return@found AccessibilityNodeWrapper.wrap(rootInActiveWindow)
          }
        } finally {
          window?.recycle()
        }
      }
      null
    }
    if (node != null) {
      try {
        val rect: Rect = SharedUtils.boundsOf(node)
        return WindowNodeMatch(packageName, rect, node)
      } catch (e: Throwable) {
        SpLog.logException(e)
        return null
      }
    }
    return null
  }

  fun onBillingServiceDisconnected() {
    SpLog.log("BillingWrapper: BillingService Disconnected")
  }

  fun onBillingSetupFinished(billingResult: BillingOutcome) {
    val wrapper = delegate as BillingWrapper
    SpLog.log("BillingWrapper: BillingService Setup Finished")
    if (billingResult.responseCode == 0) {
      val yearly = ProductRequest()
      yearly.productId = "sticky_password_8.0_android_1y_subscription"
      yearly.productType = "inapp"
      val products = arrayListOf(yearly.build())
      val lifetime = ProductRequest()
      lifetime.productId = "sticky_password_8.0_android_lifetime"
      lifetime.productType = "inapp"
      products.add(lifetime.build())
      val plusYearly = ProductRequest()
      plusYearly.productId = "sticky_password_8.0_android_plus_1y_subscription"
      plusYearly.productType = "inapp"
      products.add(plusYearly.build())
      val plusTwoYears = ProductRequest()
      plusTwoYears.productId = "sticky_password_8.0_android_plus_2y_subscription"
      plusTwoYears.productType = "inapp"
      products.add(plusTwoYears.build())
      val params = TaggedHelper(26, false)
      params.setProductList(products)
      if ((params.payload as ProductList?) != null) {
        val query = ProductQuery(params)
        wrapper.client.queryProductDetails(query, ProductDetailsListener(wrapper))
        wrapper.setupLatch.countDown()
        return
      }
      Errors.illegalArgument("Product list must be set to a non empty list.")
    }
  }

  fun onPreviewFailed() {
    synchronized((delegate as PreviewDecoder).lock) {
      val decoder = delegate as PreviewDecoder
      if (decoder.running) {
        (decoder.resultHandler as Handler).obtainMessage(ViewIds.zxing_preview_failed).sendToTarget()
      }
    }
  }

  fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

  override fun build(factory: MultiLoaderFactory): Loader = when (kind) {
    5 -> AssetLoader(0, delegate as AssetManager, this)
    else -> RegistryLoader(delegate as LoaderRegistry, 1)
  }

  fun describeChannel(): String {
    val parts = ArrayList<String>(4)
    parts.add("capacity=-2")
    return CodeUtils.closeWith(
      StringBuilder().append(javaClass.simpleName).append('['),
      CollectionUtils.joinToString(parts, ", ", null, null, null, 62),
      ']'
    )
  }

  override fun collect(collector: ValueCollector, continuation: ContextContinuation): Any? {
    var box: IncompleteStateBox? = null
    val block = CollectBlock(collector, this, null, 0)
    val coroutine: CoroutineBase = ScopeCoroutine(continuation.context, continuation as FrameContinuation)
    var outcome: Any?
    try {
      SharedUtils.checkArity(2, block)
      outcome = block.invoke(coroutine, coroutine)
    } catch (e: Throwable) {
      outcome = CompletedFailure(e, false)
    }
    val suspended = CoroutineSignal.COROUTINE_SUSPENDED
    var state: Any?
    if (outcome !== suspended) {
      state = coroutine.completeWith(outcome)
      if (state !== JobStates.COMPLETING_WAITING_CHILDREN) {
        if (state is CompletedFailure) {
          throw state.cause
        }
        if (state is IncompleteStateBox) {
          box = state
        }
        if (box != null) {
          val inner = box.state
          if (inner != null) {
            state = inner
          }
        }
      } else {
        state = suspended
      }
    } else {
      state = suspended
    }
    return if (state !== suspended) Unit.INSTANCE else state
  }

  override fun getClip(): ClipData = (delegate as ContentInfo).clip

  override fun getSource(): Int = (delegate as ContentInfo).source

  override fun head(node: DomNode, depth: Int) {
    val accum = delegate as StringBuilder
    if (node is TextNodeItem) {
      ElementNode.appendNormalisedText(accum, node)
      return
    }
    if (node is ElementNode) {
      if (accum.length > 0) {
        if (!node.isBlock() && !node.nameIs("")) {
          if (!node.tag.hasOption(1024) || node.childNodes.size <= 0) {
            return
          }
          // Look for any non-blank text below this inline element
          val found = AtomicBoolean(false)
          var current: DomNode? = node
          var depthCount = 0
          while (current != null) {
            val isText = current is TextNodeItem
            var action = 1
            var filter: Int
            if (isText && !StringChecks.isBlank((current as TextNodeItem).wholeText())) {
              found.set(true)
              filter = 5
            } else {
              filter = 1
            }
            if (filter == 5) {
              break
            }
            if (filter == 1 && current.childNodeSize() > 0) {
              current = current.childNode(0)
              depthCount++
              continue
            }
            while (current!!.nextSibling() == null && depthCount > 0) {
              if (filter == 1 || filter == 2) {
                filter = 1
              }
              val parent = current.parentNode
              depthCount--
              if (filter == 4) {
                current.remove()
              }
              filter = 1
              current = parent
            }
            if (filter != 1 && filter != 2) {
              action = filter
            }
            if (current === node) {
              break
            }
            val next = current.nextSibling()
            if (action == 4) {
              current.remove()
            }
            current = next
          }
          if (!found.get()) {
            return
          }
        }
        if (!TextNodeItem.lastCharIsWhitespace(accum)) {
          accum.append(' ')
        }
      }
    }
  }

  override fun getWidth(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize

  override fun onActivityResult(result: Any?) {
    @Suppress("UNCHECKED_CAST")
    val map = result as Map<String, Boolean>
    val manager = delegate as FragmentManagerCore
    val permissions = map.keys.toTypedArray()
    val grants = ArrayList(map.values)
    val grantResults = IntArray(grants.size)
    for (i in 0 until grants.size) {
      grantResults[i] = if (grants[i]) 0 else -1
    }
    val request = manager.launchedFragments.pollFirst() as LaunchedRequest?
    if (request == null) {
      Log.w("FragmentManager", "No permissions were requested for " + this)
      return
    }
    val who = request.who
    if (manager.fragmentStore.findFragmentByWho(who) == null) {
      Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who)
    }
  }

  override fun getPaddingStart(): Int = (delegate as ExtendedFloatingActionButton).collapsedPadding

  override fun get(): Any? {
    val app: CyvaTroApp = (delegate as AppModuleHolder).module.app
    return AppDependency(app)
  }

  override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
    (delegate as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
  }

  override fun visitGetter(descriptor: GetterDescriptor, data: Any?): Any? = visitFunction(descriptor, data)

  override fun visitTypeAlias(descriptor: TypeAliasDescriptor, data: Any?): Any? = null

  override fun visitClass(descriptor: ClassDescriptor, data: Any?): Any? = null

  override fun visitTypeParameter(descriptor: TypeParameterDescriptor, data: Any?): Any? = null

  override fun lock() {
    (delegate as ReentrantLock).lock()
  }

  override fun tail(node: DomNode, depth: Int) {
    val accum = delegate as StringBuilder
    if (node is ElementNode) {
      val tag = node.tag
      val next = node.nextSibling()
      if (!tag.hasOption(1024) && (tag.options and 4) == 0) {
        var i = 0
        while (true) {
          if (i >= node.childNodes.size) {
            return
          }
          val child = node.childNode(i)
          if (child is ElementNode && child.isBlock()) {
            break
          }
          i++
        }
      }
      if (next !is TextNodeItem) {
        if (next !is ElementNode) {
          return
        }
        if ((next.tag.options and 4) != 0) {
          return
        }
      }
      if (!TextNodeItem.lastCharIsWhitespace(accum)) {
        accum.append(' ')
      }
    }
  }

  override fun getHeight(): Int = (delegate as ExtendedFloatingActionButton).collapsedSize

  override fun visitSetter(descriptor: SetterDescriptor, data: Any?): Any? = visitFunction(descriptor, data)

  override fun getLayoutParams(): ViewGroup.LayoutParams {
    val button = delegate as ExtendedFloatingActionButton
    return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
  }

  override fun onFontRetrieved(typeface: Typeface) {
    val target = delegate as TypefaceTarget
    if (target.applyTypeface(typeface)) {
      target.refresh(false)
    }
  }

  override fun visitValueParameter(descriptor: ValueParameterDescriptor, data: Any?): Any? = null

  override fun visitReceiverParameter(descriptor: ReceiverParameterDescriptor, data: Any?): Any? = null

  override fun toString(): String = when (kind) {
    9 -> "block[" + (delegate as SuspendBlock) + "] -> " + describeChannel()
    13 -> "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
    else -> super.toString()
  }

  override fun visitPackageView(descriptor: PackageViewDescriptor, data: Any?): Any? = null

  override fun unlock() {
    (delegate as ReentrantLock).unlock()
  }

  override fun getPaddingEnd(): Int = (delegate as ExtendedFloatingActionButton).collapsedPadding

  override fun visitProperty(descriptor: PropertyDescriptor, data: Any?): Any? {
    val container = delegate as DeclarationContainer
    val receiverCount = (if (descriptor.dispatchReceiver != null) 1 else 0) + (if (descriptor.extensionReceiver != null) 1 else 0)
    if (descriptor.isVar) {
      if (receiverCount == 0) {
        return MutablePropertyRef0(container, descriptor)
      }
      if (receiverCount == 1) {
        return MutablePropertyRef1(container, descriptor)
      }
      if (receiverCount == 2) {
        return MutablePropertyRef2(container, descriptor)
      }
    } else {
      if (receiverCount == 0) {
        return PropertyRef0(container, descriptor)
      }
      if (receiverCount == 1) {
        return PropertyRef1(container, descriptor)
      }
      if (receiverCount == 2) {
        return PropertyRef2(container, descriptor)
      }
    }
    Fail.unsupported(descriptor, "Unsupported property: ")
    return null
  }

  override fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel) {
    val popup = delegate as CascadingPopup
    val handler: Handler = popup.hoverHandler
    handler.removeCallbacksAndMessages(null)
    val menus = popup.showingMenus
    val size = menus.size
    var i = 0
    while (true) {
      if (i >= size) {
        i = -1
        break
      }
      if (menu === (menus[i] as ShowingMenu).menu) {
        break
      }
      i++
    }
    if (i == -1) {
      return
    }
    i++
    val next = if (i < menus.size) menus[i] as ShowingMenu else null
    handler.postAtTime(HoverRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
  }

  override fun visitFunction(descriptor: FunctionDescriptor, data: Any?): Any? =
    FunctionRef(delegate as DeclarationContainer, descriptor)

  override fun buildFetcher(manager: AssetManager, path: String): AssetFetcher = AssetStreamFetcher(manager, path, 1)

  companion object {
    @JvmField
    var instance: TaggedWrapper? = null

    @JvmField
    val DEFAULT_FLAG_OPTIONS = FlagOptions(0, false, false, 0, 0)

    @JvmField
    val EMPTY = TaggedWrapper(1, false)

    @JvmStatic
    fun getInstance(): TaggedWrapper {
      synchronized(TaggedWrapper::class.java) {
        if (instance == null) {
          instance = TaggedWrapper(0, false)
        }
        return instance!!
      }
    }
  }
}
